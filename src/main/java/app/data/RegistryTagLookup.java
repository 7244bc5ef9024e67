package app.data;

import graph.io.graphml.output.OutputQuery;
import app.graph.DataMap;

/**
 * Factory to resolve the target map using a registry tag.
 */
class RegistryTagLookup implements ProviderResolver {

  RegistryTagLookup(DataSupport aData,Object aRegistryTag) {
    this.owner = aData;
    this.registryTag = aRegistryTag;
  }

  public DataMap resolve(OutputQuery element) {
    // The lookup runs per element, so elements of different graphs get the map from their own
    // graph's registry.
    return element.getGraph().getRegistry().getDataMap(registryTag);
  }

  private final Object registryTag;

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
