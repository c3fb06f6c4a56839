/*
 * Reflection helpers that catch the checked reflection exceptions, print their stack trace and
 * return null, so a null result means either a failure or a real null return. Class lookup goes
 * through a given loader in the FromLoader methods and through Class.forName in the ByName ones.
 * invokeMethod finds methods with findMethod, which walks the superclass chain, while invokeStatic
 * only sees public methods.
 */
package com.privetix.protocols.parcel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
	/**
	 * getMethod finds public methods, inherited ones included; the receiver passed to invoke is
	 * ignored for a static method.
	 */
	public static Object invokeStatic(Class<?> cls, String methodName,
			Class<?>[] parameterTypes, Object... args) {
		Object obj = null;
		try {
			Method method = cls.getMethod(methodName, parameterTypes);
			method.setAccessible(true);
			obj = method.invoke(cls, args);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Only public constructors are found; an exception thrown inside the constructor arrives as
	 * InvocationTargetException and yields null.
	 */
	public static Object newInstance2(Class<?> cls,
			Class<?>[] parameterTypes, Object... initargs) {
		Object obj = null;

		try {
			Constructor<?> con = cls.getConstructor(parameterTypes);
			obj = con.newInstance(initargs);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public static Object invokeNoArg(Object obj, String methodName) {
		return invokeMethod(obj, methodName, new Class[] {});
	}

	/**
	 * obj must be non-null; setAccessible lets private methods found by findMethod be called.
	 */
	public static Object invokeMethod(Object obj, String methodName,
			Class[] parameterTypes, Object... params) {
		Object o = null;
		Class<?> cls = obj.getClass();
		try {
			Method method = findMethod(cls, methodName, parameterTypes);
			method.setAccessible(true);
			o = method.invoke(obj, params);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return o;
	}

	public static Object newInstanceByName(String objCls) {
		return newInstanceByNameWithArgs(objCls, new Class[] {});
	}

	public static Object newInstanceFromLoader(String cls,
			ClassLoader loader) {
		Class<?> clazz;
		try {
			clazz = loader.loadClass(cls);
			return clazz != null ? newInstance2(clazz, new Class[] {})
					: null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Calls a zero-argument static method of the class loaded by loader.
	 */
	public static Object invokeNoArgFromLoader(String cls,
			ClassLoader loader, String methodName) {
		return invokeStaticFromLoader(cls, loader, methodName, new Class[] {});
	}

	public static Object invokeStaticFromLoader(String cls,
			ClassLoader loader, String methodName, Class<?>[] parameterTypes,
			Object... args) {
		Class<?> clazz;
		try {
			clazz = loader.loadClass(cls);
			return clazz != null ? invokeStatic(clazz, methodName,
					parameterTypes, args) : null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Object newInstanceFromLoaderWithArgs(String cls,
			ClassLoader loader, Class<?>[] parameterTypes, Object... initargs) {
		Class<?> clazz;
		try {
			clazz = loader.loadClass(cls);
			return clazz != null ? newInstance2(clazz, parameterTypes,
					initargs) : null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Object newInstanceByNameWithArgs(String objCls,
			Class<?>[] parameterTypes, Object... initargs) {
		Object o = null;
		try {
			// Class.forName here resolves with the loader that defined ReflectUtil.
			Class<?> cls = Class.forName(objCls);
			o = newInstance2(cls, parameterTypes, initargs);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return o;
	}

	/**
	 * Builds the message text for findMethod: {String.class, int.class} with ", " gives "class
	 * java.lang.String, int"; an empty array gives an empty string.
	 */
	private static String join(Object[] array, String separator) {
		if (array == null || separator == null) {
			throw new NullPointerException();
		}
		if (array.length == 0) {
			return "";
		}

		StringBuilder buf = new StringBuilder();
		buf.append(array[0]);
		for (int i = 1; i < array.length; i++) {
			buf.append(separator).append(array[i]);
		}
		return buf.toString();
	}

	/**
	 * Searches declared methods, private ones included, from cls up to Object, so the lowest class
	 * declaring the method wins; interfaces are not searched.
	 */
	public static Method findMethod(Class<?> cls, String methodName,
			Class<?>... parameterTypes) throws NoSuchMethodException {
		Class<?> clz = cls;
		while (clz != null) {
			try {
				return clz.getDeclaredMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException ignored) {
				clz = clz.getSuperclass();
			}
		}
		// For a zero-argument getData on com.x.Foo the message reads "com.x.Foo.getData()".
		throw new NoSuchMethodException(cls.getName() + "." + methodName + "("
				+ join(parameterTypes, ", ") + ")");
	}
}
