/*
 * Deep-copies an object graph by writing it to a byte array with Java serialization and reading it
 * back; every reachable object must be Serializable.
 */
package SymeRio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy of a Serializable object graph, through serialization.
 */
public class ObjectClone
{
	public static Object copy(Object pObj)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(pObj);
			// Closing flushes the buffered stream, so the byte array is complete before it is
			// read.
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return in.readObject();
		}
		catch (Exception e)
		{
			// Any serialization failure is rethrown unchecked, with the original exception as its
			// cause.
			throw new RuntimeException("ObjectClone: cannot copy " + pObj, e);
		}
	}
}
