package graph.io.gml;

/**
 * Base of the GML element handlers. A handler gets the events inside its element, counts the sections
 * open inside it ({@link #depth}), is told when its element ends ({@link #finishElement()}) and can
 * hand every event inside one of its sections to a child handler ({@link #registerChild}) until that
 * section ends.
 */
public abstract class SectionHandler implements ElementHandler {
    /** The number of sections open inside the handler's element, around the current event. */
    protected int depth;
    private SectionHandler child;
    /**
     * Sections open inside the child's section. At 0, the next end closes the section the child
     * was registered for.
     */
    private int childDepth;

    /** Readies the handler for a new element. */
    public void reset() {
        depth = 0;
        child = null;
    }

    /** The handler's element has ended. */
    public void finishElement() {
    }

    /** A section begins inside the element. */
    public void handleElement(String name) {
    }

    /** A section inside the element has ended. */
    protected void handleEndElement(String name) {
    }

    /** A key of the element or of a section inside it: a String or a Number. */
    protected void handleAttribute(String key, Object value) {
    }

    /** Hands the events inside the section that begins now, named name, to the handler, readied. */
    protected void registerChild(String name, SectionHandler handler) {
        // The handler is reset before use, so one handler object can serve several sections.
        handler.reset();
        child = handler;
        childDepth = 0;
    }

    public void beginElement(String tag) {
        if (child != null) {
            childDepth++;
            child.beginElement(tag);
            return;
        }
        // handleElement runs before depth grows, so depth 0 there means a section directly inside
        // this element.
        handleElement(tag);
        depth++;
    }

    public void endElement(String tag) {
        // Ends of sections nested inside the child's section go to the child.
        if (child != null && childDepth > 0) {
            childDepth--;
            child.endElement(tag);
            return;
        }
        // The child is cleared before finishElement, so events from then on reach this handler.
        // Depth then drops for the registered section itself.
        if (child != null) {
            SectionHandler done = child;
            child = null;
            done.finishElement();
        }
        depth--;
        handleEndElement(tag);
    }

    public void setAttribute(String key, String value) {
        if (child != null) {
            child.setAttribute(key, value);
        } else {
            handleAttribute(key, value);
        }
    }

    public void setNumericAttribute(String key, Number value) {
        if (child != null) {
            child.setNumericAttribute(key, value);
        } else {
            handleAttribute(key, value);
        }
    }
}
