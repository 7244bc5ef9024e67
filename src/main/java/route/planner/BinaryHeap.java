/*
 * A binary min-heap over HeapEntry objects, ordered by a comparator on their keys and stored in a
 * 1-based array. Each entry records its own slot in index, so remove, decreaseKey, increaseKey and
 * updateKey can work on an entry in place without searching for it. siftUp and siftDown restore
 * the order after each change and keep index in step with the entry's position. Slot 0 is used as
 * a stop marker while sifting up.
 */
package route.planner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BinaryHeap {
    private HeapEntry[] entries;
    private Comparator comparator;
    private int count;
    private int capacity;

    public BinaryHeap(int capacity, Comparator comparator) {
        // Two slots beyond capacity: slot 0 is the sift-up stop marker and slot count + 1 is
        // written by siftDown.
        this.entries = new HeapEntry[capacity + 2];
        this.count = 0;
        this.capacity = capacity;
        this.comparator = comparator;
    }

    /**
     * Values come out in array slot order, which is heap order and not sorted order.
     */
    public List toList() {
        boolean flag = OrthogonalRouter.altFlow;
        ArrayList arrayList = new ArrayList();
        for (int i = 1; i <= this.count; i++) {
            if (flag) {
                return arrayList;
            }
            arrayList.add(this.entries[i].value);
            if (flag) {
                break;
            }
        }
        return arrayList;
    }

    public HeapEntry insert(Object item, Object data) {
        // The array grows by 1024 slots each time it is full. The old contents, including slot 0,
        // are copied across.
        if (this.count == this.capacity) {
            this.capacity += 1024;
            HeapEntry[] grown = new HeapEntry[this.capacity + 2];
            System.arraycopy(this.entries, 0, grown, 0, this.entries.length);
            this.entries = grown;
        }
        this.count++;
        HeapEntry entry = new HeapEntry(item, data, this.count);
        siftUp(this.count, entry);
        return entry;
    }

    public void clear() {
        boolean flag = OrthogonalRouter.altFlow;
        // Nulls every slot, including both extra slots, so no cleared entry stays reachable from
        // the array.
        for (int slot = this.entries.length - 1; slot >= 0; slot--) {
            this.entries[slot] = null;
            if (flag) {
                return;
            }
        }
        this.count = 0;
    }

    void siftUp(int slot, HeapEntry entry) {
        boolean flag = OrthogonalRouter.altFlow;
        // slot 0 holds the entry itself so the climb stops at the root
        this.entries[0] = entry;
        // The parent of slot k is k / 2. For example, slot 5 climbs to 2, then to 1, then to 0.
        int parentSlot = slot / 2;
        HeapEntry parent = this.entries[parentSlot];
        while (true) {
            HeapEntry current = parent;
            // Only a strictly larger parent moves down. An equal key stops the climb, so ties are
            // never reordered upward.
            if (this.comparator.compare(current.key, entry.key) > 0) {
                this.entries[slot] = current;
                current.index = slot;
                slot = parentSlot;
                parentSlot >>= 1;
                parent = this.entries[parentSlot];
                if (flag) {
                    break;
                }
            } else {
                this.entries[slot] = entry;
                entry.index = slot;
                return;
            }
        }
    }

    /**
     * Moves an entry down from the given slot, swapping it each time with its smaller child, until
     * no child is smaller. Children of slot k are 2k and 2k + 1.
     */
    void siftDown(int slot, HeapEntry entry) {
        boolean flag = OrthogonalRouter.altFlow;
        int childSlot = slot << 1;
        this.entries[this.count + 1] = this.entries[this.count];
        while (childSlot <= this.count) {
            HeapEntry child = this.entries[childSlot];
            if (flag) {
                return;
            }
            // Takes the right child only when it exists (childSlot < count) and is strictly
            // smaller. For slot 2 this compares slots 4 and 5.
            if (childSlot < this.count && this.comparator.compare(this.entries[childSlot + 1].key, child.key) < 0) {
                child = this.entries[childSlot + 1];
                childSlot++;
            }
            if (this.comparator.compare(entry.key, child.key) > 0) {
                this.entries[slot] = child;
                child.index = slot;
                slot = childSlot;
                childSlot <<= 1;
                if (flag) {
                    break;
                }
            } else {
                this.entries[slot] = entry;
                entry.index = slot;
                return;
            }
        }
        // Reached when slot has no children left, so the entry settles as a leaf.
        this.entries[slot] = entry;
        entry.index = slot;
    }

    /**
     * The entry must currently be in the heap. The last entry fills the hole: it sifts down if its
     * key is larger than the removed key, otherwise it sifts up. count is lowered first, so the
     * old last slot is outside both sifts.
     */
    public void remove(HeapEntry entry) {
        HeapEntry last = this.entries[this.count];
        this.entries[this.count] = null;
        this.count--;
        if (entry != last) {
            if (this.comparator.compare(last.key, entry.key) > 0) {
                siftDown(entry.index, last);
                if (!OrthogonalRouter.altFlow) {
                    return;
                }
            }
            siftUp(entry.index, last);
        }
    }

    /**
     * Only sifts up, so the new key must not be greater than the old one.
     */
    public void decreaseKey(HeapEntry entry, Object key) {
        entry.key = key;
        siftUp(entry.index, entry);
    }

    /**
     * Chooses the sift direction by comparing the new key with the old one. An equal key goes
     * through increaseKey, where siftDown leaves the entry where it is.
     */
    public void updateKey(HeapEntry entry, Object key) {
        if (this.comparator.compare(key, entry.key) < 0) {
            decreaseKey(entry, key);
            if (!OrthogonalRouter.altFlow) {
                return;
            }
        }
        increaseKey(entry, key);
    }

    public void increaseKey(HeapEntry entry, Object key) {
        entry.key = key;
        siftDown(entry.index, entry);
    }

    /**
     * The root is the smallest entry. It is null when the heap is empty, because emptying slots
     * nulls them.
     */
    public HeapEntry peek() {
        return this.entries[1];
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public int size() {
        return this.count;
    }
}
