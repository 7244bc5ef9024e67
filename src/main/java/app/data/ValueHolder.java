package app.data;

/**
 * Holds a value and whether it has been assigned.
 * 
 * 
 */
public class ValueHolder {
  private Object value;
  /**
   * Stays false after construction, even with the one-argument constructor, until setValue is
   * called.
   */
  private boolean assigned;
  
  
  public ValueHolder() {
  }
  
  /**
   *  Creates a new instance with the specified <code>value</code>. 
   */
  public ValueHolder(Object value) {
    storeValue(value);
  }
  
  private void storeValue(Object value) {
    this.value = value;
  }
  
  /**
   *  Returns the value. 
   */
  public Object getValue() {
    return value;
  }
  
  /**
   * Returns <code>true</code>, if the value has been assigned.
   */
  public boolean isAssigned() {
    return assigned;
  }
  
  /**
   *  Stores a new value and sets the assigned flag. 
   */
  public void setValue(Object value) {
    storeValue(value);
    // Once set, the flag is never cleared; storing null still counts as assigned.
    if(!assigned) {
      assigned = true;
    }
  }
  

}
