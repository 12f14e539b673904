/*
 * Keeps released objects as soft references on a LIFO stack, so acquire hands back the most
 * recently released one, or calls the subclass's create when the stack is empty or the collector
 * has cleared the popped reference.
 */
package com.privolor.keyboard.adapter;

import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Stack;

public abstract class ObjectPool<T> {

    private Stack<Reference<T>> pool;
    final Class<T> itemType;


    public ObjectPool(Class<T> itemType) {
        super();
        this.itemType = itemType;
        pool = new Stack<Reference<T>>();
    }

    /**
     * Counts stored references, including any the collector has already cleared.
     */
    public int size() {
        return pool.size();
    }

    public T acquire(ViewGroup container) {
        T t;
        if (pool.isEmpty()) {
            t = create(container);
        } else {
            Reference<T> ref = pool.pop();
            t = ref.get() == null ? create(container) : itemType.cast(ref.get());
        }
        return t;
    }

    public void release(T object) {
        pool.push(new SoftReference< T >(object));
    }

    public abstract T create(ViewGroup container);

}
