/*
 * Rates a label candidate by how near its position along the edge comes to the position its
 * preferences ask for. The preference and fixed positions are mapped onto values between 0 and 1,
 * and the score starts at 1 and drops by 2 for every unit of distance.
 */
package layout;

import app.layout.LayoutGraph;

public class LabelPlacementScorer
        implements CandidateScorer {
    // scores how close the label lies to the placement along the edge that it prefers
    public double score(LabelCandidate candidate) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        Label label = candidate.getOwner();
        // Node labels take the score 1.0 without any further checks.
        if ((label instanceof NodeLabel)) return (1.0D);
        EdgeLabel edgeLabel = (EdgeLabel) label;
        byte placement = edgeLabel.getPreferences().getPlacementAlongEdge();
        EdgeLabelModel model = edgeLabel.getModel();
        double position = 0.0D;
        double preferred = 0.5D;
        // Placement 1 prefers 0.0, placement 2 prefers 1.0, and placement 4 or any other value
        // keeps the middle value 0.5.
        preference:
        {
            center:
            {
                switch (placement) {
                    case 1:
                        preferred = 0.0D;
                        if (shortCircuit)
                            break;
                        break preference;
                    case 2:
                        break;
                    case 4:
                        break center;
                    default:
                        break preference;
                }
                preferred = 1.0D;
                if (!shortCircuit)
                    break preference;
            }
            preferred = 0.5D;
        }
        // For slider models the candidate's ratio is the position; models handled by neither
        // branch leave it at 0.0.
        if ((model instanceof SliderLabelModel)) {
            position = ((SliderParameter) candidate.getModelParameter()).getRatio();
        }
        if ((model instanceof PositionLabelModel)) {
            nearEnd:
            {
                // Parameters 1, 8 and 64 map to 0.05, parameters 2, 16 and 128 to 0.5, parameters
                // 4, 32 and 256 to 0.95, and any other value keeps 0.0.
                switch (((Integer) candidate.getModelParameter()).intValue()) {
                    case 1:
                    case 8:
                    case 64:
                        position = 0.05D;
                        if (shortCircuit)
                            break;
                        return (1.0D - Math.abs((preferred - position) * 2.0D));
                    case 2:
                    case 16:
                    case 128:
                        break;
                    case 4:
                    case 32:
                    case 256:
                        break nearEnd;
                    default:
                        return (1.0D - Math.abs((preferred - position) * 2.0D));
                }
                position = 0.5D;
                if (!shortCircuit)
                    return (1.0D - Math.abs((preferred - position) * 2.0D));
            }
            position = 0.95D;
        }

        // Example: preferred 0.0 and position 0.95 give 1 - 1.9 = -0.9, while preferred 0.5 and
        // position 0.5 give 1.0.
        return (1.0D - Math.abs((preferred - position) * 2.0D));
    }
}
