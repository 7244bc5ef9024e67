/*
 * Query handler that, for each output query the predicate accepts, first creates an output handler
 * from the attribute factory and then asks the resolver for a data provider; the handler is added
 * to the query under the fixed scope.
 */
package app.data;

import app.graph.DataProvider;
import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;
import graph.io.graphml.output.QueryHandler;

/**
 * Registers an output handler for each accepted query
 * for which a mapper is available.
 *
 */
class ScopedHandlerRegistration implements QueryHandler {
  private final ElementPredicate queryPredicate;
  private final ElementScope scope;
  private final ProviderResolver mapperFactory;
  private final AttributeFactory outputHandlerFactory;
  private final DataFormat outer;

  ScopedHandlerRegistration(DataFormat outerClass, ElementPredicate queryPredicate, AttributeFactory outputHandlerFactory, ProviderResolver mapperFactory, ElementScope scope) {
    this.outer = outerClass;
    this.queryPredicate = queryPredicate;
    this.outputHandlerFactory = outputHandlerFactory;
    this.mapperFactory = mapperFactory;
    this.scope = scope;
  }

  public void dispatch(OutputQuery context) {
    if(queryPredicate.matches(context)) {
      OutputHandler attribute = outputHandlerFactory.createAttribute(context);
      DataProvider mapper = mapperFactory.createMapper(context);
      // When the resolver yields null, the handler already created is discarded and this
      // registration adds nothing for the query.
      if(mapper != null) {
        attribute.setDataProvider(mapper);
        context.addOutputHandler(attribute, scope);
      }
    }
  }

}
