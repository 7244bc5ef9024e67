package route.planner;

/** An entry of a {@link BinaryHeap}: a value, the key it is ordered by, and its slot. */
class HeapEntry {
    Object value;
    Object key;
    int index;

    /**
     * The key is what the heap orders by; the router passes Double costs.
     */
    HeapEntry(Object value, Object key, int index) {
        this.value = value;
        this.key = key;
        this.index = index;
    }
}
