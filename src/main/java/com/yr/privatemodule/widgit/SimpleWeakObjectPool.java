/*
 * A fixed-capacity stack of weak references: put pushes onto the next slot and get pops the
 * newest, returning null when empty.
 */
package com.yr.privatemodule.widgit;

import java.lang.ref.WeakReference;

public final class SimpleWeakObjectPool<T> {

  private int size;
  private WeakReference<T>[] objsPool;
  private int curPointer = -1;

  public SimpleWeakObjectPool() {
    this(5);
  }

  public SimpleWeakObjectPool(int size) {
    this.size = size;
    objsPool = new WeakReference[size];
  }

  public void clearPool() {
    for (int i = 0; i < objsPool.length; i++) {
      if (objsPool[i] != null) {
        objsPool[i].clear();
      }
      objsPool[i] = null;
    }
    curPointer = -1;
  }

  public synchronized T get() {
    if (curPointer == -1 || curPointer > objsPool.length) return null;
    // The popped entry may be null if its object was garbage-collected meanwhile; the slot is
    // freed either way.
    T obj = objsPool[curPointer].get();
    objsPool[curPointer] = null;
    curPointer--;
    return obj;
  }

  public synchronized boolean put(T t) {
    if (curPointer == -1) {
      curPointer++;
      objsPool[curPointer] = new WeakReference<>(t);
      return true;
    }
    // When every slot is used, the object is dropped and false returned.
    if (curPointer >= (objsPool.length - 1)) return false;
    curPointer++;
    objsPool[curPointer] = new WeakReference<>(t);
    return true;
  }

  public int size() {
    // Returns the capacity, 5 by default, not the number of objects held.
    return objsPool == null ? 0 : objsPool.length;
  }
}
