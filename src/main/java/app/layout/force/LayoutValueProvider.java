package app.layout.force;

/**
 * Provides the same value for every item, taken from the enclosing layout.
 */
class LayoutValueProvider extends graph.util.DataProviderAdapter {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final ForceLayouter outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Construct a new LayoutValueProvider.
	 * @param parent The outer class
	 */
LayoutValueProvider( final ForceLayouter parent ) {
		super();
		outer = parent;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Get a value for the given input parameter
	 *
	 * @param item object to get value from
	 * @return The object value to be returned
	 */
	public Object get( Object item ) {

		return ForceSupport.valueFor( ForceLayouter.stateOf( outer ) );
	}
}
