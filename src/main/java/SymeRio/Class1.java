/*
 * Declares an empty public class with only a no-argument constructor.
 */
package SymeRio;

public class Class1
{
  public Class1()
  {
  }
}
