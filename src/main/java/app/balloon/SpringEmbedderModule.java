/*
 * Exposes a force-directed GRIP layout as a module, with options for edge length, round counts,
 * temperature, node-size awareness, determinism and multithreading. createOptions reads its
 * defaults from a freshly built GripLayouter. applyOptions builds another fresh one from the
 * edited values, so nothing carries over between runs except the option map itself.
 */
package app.balloon;

import app.layout.GripSettings;
import app.layout.force.GripLayouter;
import app.option.LayoutOptionMap;

public class SpringEmbedderModule extends LayoutModule
{ 
	private static final String ALGORITHM_ID_KEY = "GRIP";		
	private static final String PREFERRED_EDGE_LENGTH_KEY = "PREFERRED_EDGE_LENGTH";
	private static final String INITIAL_ROUNDS_KEY = "INITIAL_ROUNDS";
	private static final String FINAL_ROUNDS_KEY = "FINAL_ROUNDS";
	private static final String INITIAL_TEMPERATURE_KEY = "INITIAL_TEMPERATURE";	
	private static final String USE_NODE_SIZES_KEY = "USE_NODE_SIZES";
	private static final String DETERMINISTIC_MODE_KEY = "DETERMINISTIC_MODE";
	private static final String ALLOW_MULTI_THREADING_KEY = "ALLOW_MULTI_THREADING";
	private static final String SMART_INITIAL_PLACEMENT_KEY = "SMART_INITIAL_PLACEMENT";	
	
	public SpringEmbedderModule()
	{
		super(ALGORITHM_ID_KEY);
	}
	
	public LayoutOptionMap createOptions()
	{
		LayoutOptionMap map =  new LayoutOptionMap(getModuleName());
		GripLayouter settings = new GripLayouter();
		// Defaults come from the layouter, while the ranges bound what the editor accepts; edge
		// length, for example, runs from 5 to 300.
		map.addInt(PREFERRED_EDGE_LENGTH_KEY, settings.getPreferredEdgeLength(),5,300);
		map.addInt(INITIAL_ROUNDS_KEY, settings.getInitialRounds(),5,50);
		map.addInt(FINAL_ROUNDS_KEY, settings.getFinalRounds(),0,100);
		map.addInt(INITIAL_TEMPERATURE_KEY, settings.getInitialTemperature(),5,30);
		map.addBool(USE_NODE_SIZES_KEY, settings.isNodeSizeAware());
		map.addBool(DETERMINISTIC_MODE_KEY, settings.isDeterministic());
		// Defaults to true regardless of the layouter's own setting.
		map.addBool(ALLOW_MULTI_THREADING_KEY, true);					
		return map;
	}
	
	public void applyOptions()
	{
		LayoutOptionMap map = getOptionMap();
		GripLayouter settings = new GripLayouter();
		settings.setPreferredEdgeLength(map.getInt(PREFERRED_EDGE_LENGTH_KEY));
		settings.setInitialRounds(map.getInt(INITIAL_ROUNDS_KEY));
		settings.setFinalRounds(map.getInt(FINAL_ROUNDS_KEY));
		settings.setInitialTemperature(map.getInt(INITIAL_TEMPERATURE_KEY));
		// Smart initial placement is always on and is not offered as an option.
		settings.setSmartInitialPlacement(true);
		settings.setNodeSizeAware(map.getBool(USE_NODE_SIZES_KEY));
		settings.setDeterministic(map.getBool(DETERMINISTIC_MODE_KEY));
		settings.setMultiThreadingAllowed(map.getBool(ALLOW_MULTI_THREADING_KEY));
		// Component arrangement is fixed to rows, and no option changes it either.
		settings.getGripSettings().setMode(GripSettings.COMPONENTS_IN_ROWS);
		launchLayouter(settings);
	}
}
