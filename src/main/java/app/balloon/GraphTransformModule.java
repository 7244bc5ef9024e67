/*
 * Exposes a graph transformation (mirror on either axis, rotate, scale or translate) as a layout
 * module that drives one long-lived GraphTransformer. createOptions seeds every option from the
 * transformer's current settings, so a rebuilt option map shows the values of the last run.
 * applyOptions writes the edited values back into that same transformer and then launches it. For
 * rotation, the typed angle can be replaced by a best-fit angle computed from the graph and the
 * view's size.
 */
package app.balloon;

import app.layout.transform.GraphTransformer;
import app.option.LayoutOptionMap;
import app.option.OptionDependencies;
import app.option.OptionGroup;

import java.awt.Dimension;

public class GraphTransformModule extends LayoutModule
{
	private static final String GRAPH_TRANSFORMER_KEY = "GRAPH_TRANSFORMER";
	private static final String OPERATION_KEY = "OPERATION";
	
	private static final String ROTATE_KEY = "ROTATE";

	private static final String ROTATION_ANGLE_KEY = "ROTATION_ANGLE";
	private static final String APPLY_BEST_FIT_ROTATION_KEY = "APPLY_BEST_FIT_ROTATION";

	private static final String SCALE_KEY = "SCALE";
	private static final String SCALE_FACTOR_KEY = "SCALE_FACTOR";
	private static final String SCALE_NODE_SIZE_KEY = "SCALE_NODE_SIZE";
	
	private static final String TRANSLATE_KEY = "TRANSLATE";
	private static final String TRANSLATE_X_KEY = "TRANSLATE_X";
	private static final String TRANSLATE_Y_KEY = "TRANSLATE_Y";
	
	private static final String MIRROR_ON_X_AXIS_KEY = "MIRROR_ON_X-AXIS";
	private static final String MIRROR_ON_Y_AXIS_KEY = "MIRROR_ON_Y-AXIS";
	private static final String ACT_ON_SELECTION_ONLY_KEY = "ACT_ON_SELECTION_ONLY";
	
			
	/**
	 * The position of each name here is the index that applyOptions passes to setOperation, so
	 * reordering the array changes which operation a given index selects.
	 */
	private static String[] OPERATION_NAMES = new String[]{MIRROR_ON_X_AXIS_KEY,MIRROR_ON_Y_AXIS_KEY,ROTATE_KEY,SCALE_KEY,TRANSLATE_KEY};
		
	/**
	 * Kept for the module's lifetime, so settings carry over between createOptions and
	 * applyOptions calls.
	 */
	private GraphTransformer transformer = new GraphTransformer();
	/**
	 * Fed back as the default of the best-fit checkbox, so that choice survives the next rebuild
	 * of the options.
	 */
	private boolean bestFitApplied = false;
		
	public GraphTransformModule()
	{
		super(GRAPH_TRANSFORMER_KEY);
	}
	
	public LayoutOptionMap createOptions()
	{
		LayoutOptionMap map =  new LayoutOptionMap(getModuleName());
		map.addEnum(OPERATION_KEY, OPERATION_NAMES,this.transformer.getOperation());
		OptionDependencies deps = new OptionDependencies(map);
		map.addBool(ACT_ON_SELECTION_ONLY_KEY,false);
		OptionGroup rotationgroup = new OptionGroup();
		// Each group is enabled only while OPERATION holds that group's key; the selection-only
		// flag above stays available for every operation.
		deps.enableOnValue(OPERATION_KEY,ROTATE_KEY,rotationgroup);
		rotationgroup.setAttribute("OptionGroup.title",ROTATE_KEY);
		// The stored angle is cast to int, so 45.7 shows as 45; the editor accepts -360 to 360.
		rotationgroup.addItem(map.addInt(ROTATION_ANGLE_KEY,(int)this.transformer.getRotationAngle(),-360,360));
		rotationgroup.addItem(map.addBool(APPLY_BEST_FIT_ROTATION_KEY,this.bestFitApplied));
		
		OptionGroup scalegroup = new OptionGroup();
		deps.enableOnValue(OPERATION_KEY,SCALE_KEY,scalegroup);
		scalegroup.setAttribute("OptionGroup.title",SCALE_KEY);
		scalegroup.addItem(map.addDoubleRange(SCALE_FACTOR_KEY,this.transformer.getScaleFactor(),0.1,10.0));
		scalegroup.addItem(map.addBool(SCALE_NODE_SIZE_KEY,this.transformer.isScaleNodeSize()));
		
		OptionGroup translategroup = new OptionGroup();
		deps.enableOnValue(OPERATION_KEY,TRANSLATE_KEY,translategroup);
		translategroup.setAttribute("OptionGroup.title",TRANSLATE_KEY);
		translategroup.addItem(map.addDouble(TRANSLATE_X_KEY,this.transformer.getTranslateX()));
		translategroup.addItem(map.addDouble(TRANSLATE_Y_KEY,this.transformer.getTranslateY()));
		return map;
	}

	public void applyOptions()
	{
		LayoutOptionMap map = getOptionMap();
		// Every value is copied, including those of disabled groups, so the transformer always
		// holds the last edited settings.
		this.transformer.setOperation(map.getEnumIndex(OPERATION_KEY));
		this.transformer.setRotationAngle(map.getInt(ROTATION_ANGLE_KEY));
		this.transformer.setScaleFactor(map.getDouble(SCALE_FACTOR_KEY));
		this.transformer.setScaleNodeSize(map.getBool(SCALE_NODE_SIZE_KEY));
		this.transformer.setTranslateX(map.getDouble(TRANSLATE_X_KEY));
		this.transformer.setTranslateY(map.getDouble(TRANSLATE_Y_KEY));
		this.transformer.setActOnSelectionOnly(map.getBool(ACT_ON_SELECTION_ONLY_KEY));
		// best-fit rotation needs a view to measure the available area
		if(map.getBool(APPLY_BEST_FIT_ROTATION_KEY) && map.getString(OPERATION_KEY).equals(ROTATE_KEY) && getView() != null)
		{
			this.bestFitApplied = true;
			Dimension size = getView().getSize();
			// This overwrites the angle just set from ROTATION_ANGLE, so the typed angle is
			// ignored while best fit is on.
			this.transformer.setRotationAngle(GraphTransformer.findBestFitRotationAngle(getGraph(),size.width,size.height));
			if(FlagHolder.enabled)
				this.bestFitApplied = false;
		}
		else
		{
			this.bestFitApplied = false;
		}
		
		// Called only after all setters, so the run sees the complete configuration.
		launchLayouter(this.transformer);
	}
}
