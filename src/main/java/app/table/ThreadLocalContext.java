/*
 * Gives each thread its own RenderContext, made on that thread's first get.
 */
package app.table;

class ThreadLocalContext extends ThreadLocal {

    
    public Object initialValue()
    {
        return new RenderContext();
    }


}
