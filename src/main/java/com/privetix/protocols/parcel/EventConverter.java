/*
 * Turns an object, possibly loaded by another class loader, into a BusEvent resolved through a
 * given loader. Parcelable or Serializable objects are written to a Parcel and read back with that
 * loader; other objects get a fresh instance of the same-named class, built by trying constructors
 * in turn, then filled by BusEvent.copy.
 */
package com.privetix.protocols.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.protocols.event.BusEvent;

import java.io.Serializable;

public class EventConverter {

	public static BusEvent fromParcelable(Parcelable p, ClassLoader loader) {
		Parcel parcel = Parcel.obtain();
		parcel.writeValue(p);
		parcel.setDataPosition(0);
		// Throws ClassCastException if the value read back is not a BusEvent.
		BusEvent event = (BusEvent) parcel.readValue(loader);
		parcel.recycle();
		return event;
	}

	public static BusEvent fromSerializable(Serializable s, ClassLoader loader) {
		Parcel parcel = Parcel.obtain();
		parcel.writeValue(s);
		parcel.setDataPosition(0);
		BusEvent event = (BusEvent) parcel.readValue(loader);
		parcel.recycle();
		return event;
	}

	public static BusEvent fromObject(Object obj, ClassLoader loader) {
		BusEvent e = null;
		// Serializable is checked first, so an object that is both takes the Serializable path;
		// obj must be non-null, since the fallback calls getClass.
		if (obj instanceof Serializable) {
			e = fromSerializable((Serializable) obj, loader);
		} else if (obj instanceof Parcelable) {
			e = fromParcelable((Parcelable) obj, loader);
		}

		if (e == null) {
			e = fromClassName(obj.getClass().getName(), loader);
			if (e != null) {
				e.copy(obj);
			}
		}

		return e;
	}

	public static BusEvent fromClassName(String objCls, ClassLoader loader) {
		// Try each BusEvent constructor shape in turn until one succeeds
		Object obj = ReflectUtil.newInstanceFromLoader(objCls, loader);

		// Each attempt runs only if the one before returned null, which newInstance2 does when the
		// constructor shape is missing.
		if (obj == null) {
			obj = ReflectUtil.newInstanceFromLoaderWithArgs(objCls,
					loader, new Class[] { String.class }, new Object[] { null });
		}

		if (obj == null) {
			obj = ReflectUtil.newInstanceFromLoaderWithArgs(objCls, loader,
					(new Class[] { String.class, String.class }), null, null);
		}

		if (obj == null) {
			obj = ReflectUtil
					.newInstanceFromLoaderWithArgs(objCls, loader, (new Class[] { String.class,
							Object.class }), null, null);
		}

		if (obj == null) {
			obj = ReflectUtil
					.newInstanceFromLoaderWithArgs(
							objCls,
							loader,
							(new Class[] { String.class, String.class, Object.class }),
							null, null, null);
		}

		return (BusEvent) obj;
	}

	public static boolean isBusEvent(Object obj, ClassLoader loader) {
		boolean isEvent = false;
		try {
			// The name is resolved through loader and its superclass chain compared with this
			// BusEvent class; a class the loader cannot find gives false.
			Class<?> cls = loader.loadClass(obj.getClass().getName());
			while (true) {
				if (cls == BusEvent.class) {
					isEvent = true;
					break;
				}
				cls = cls.getSuperclass();
				if (cls == null) {
					break;
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return isEvent;
	}

}
