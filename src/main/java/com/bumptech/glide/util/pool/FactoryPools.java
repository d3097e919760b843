/*
 * Wraps an Android support Pools.Pool so that acquire never returns null: when the backing pool is
 * empty a Factory builds a new object, and release runs a Resetter before handing the object back.
 * The public create methods choose the backing pool (SimplePool or SynchronizedPool) and the
 * resetter; list pools clear their lists, the others reset nothing. For Poolable objects the
 * wrapper sets the verifier's recycled flag to false on each acquire and to true on each release.
 */
package com.bumptech.glide.util.pool;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
   /**
    * Shared by every pool built without its own resetter; because reset ignores its argument, the
    * unchecked cast in getNoOpResetter holds for any T.
    */
   private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
      @Override
      public void reset(Object object) {
      }
   };

   /**
    * Uses a default capacity of 20 pooled lists.
    */
   public static <T> Pools.Pool<List<T>> create() {
      return create(20);
   }

   /**
    * Builds a locked pool of ArrayLists whose resetter clears each list on release, so a
    * reacquired list is always empty.
    */
   public static <T> Pools.Pool<List<T>> create(int size) {
      return create(new Pools.SynchronizedPool(size), new Factory<List<T>>() {
         public List<T> newList() {
            return new ArrayList();
         }

         @Override
         public List<T> create() {
            return this.newList();
         }
      }, new Resetter<List<T>>() {
         @Override
         public void reset(List<T> list) {
            list.clear();
         }
      });
   }

   /**
    * Backed by SimplePool, which takes no locks, so the result suits use from a single thread;
    * createSynchronized is the locked variant.
    */
   public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
      return create(new Pools.SimplePool(size), factory);
   }

   private static <T extends Poolable> Pools.Pool<T> create(Pools.Pool<T> pool, Factory<T> factory) {
      return create(pool, factory, getNoOpResetter());
   }

   private static <T> Pools.Pool<T> create(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      return new FactoryPools.FactoryPool(pool, factory, resetter);
   }

   public static <T extends Poolable> Pools.Pool<T> createSynchronized(int size, Factory<T> factory) {
      return create(new Pools.SynchronizedPool(size), factory);
   }

   private static <T> Resetter<T> getNoOpResetter() {
      return (Resetter<T>) noOpResetter;
   }

   private static final class FactoryPool<T> implements Pools.Pool<T> {
      private final Factory<T> factory;
      private final Pools.Pool<T> pool;
      private final Resetter<T> resetter;

      FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      // Reuses a pooled instance, or creates a new one when the pool is empty.
      @Override
      public T acquire() {
         // The backing pool returns null when it holds nothing, and that is the only case in which
         // the factory is called.
         T result = this.pool.acquire();
         if(result == null) {
            result = this.factory.create();
            if(Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + result.getClass());
            }
         }

         // Runs for reused and newly built instances alike, so an object is marked not recycled as
         // soon as it is handed out.
         if(result instanceof Poolable) {
            ((Poolable)result).getVerifier().setRecycled(false);
         }

         return result;
      }

      @Override
      public boolean release(T instance) {
         if(instance instanceof Poolable) {
            ((Poolable)instance).getVerifier().setRecycled(true);
         }

         // Reset runs before the pool decides whether to keep the object, so the object is reset
         // even when the pool is full; release then returns false and the object is dropped.
         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }

   public interface Factory<T> {
      T create();
   }

   public interface Poolable {
      StateVerifier getVerifier();
   }

   public interface Resetter<T> {
      void reset(T object);
   }

   // Glide is not a dependency of this build, so pooled objects hand in this verifier.
   public interface StateVerifier {
      void setRecycled(boolean isRecycled);
   }
}
