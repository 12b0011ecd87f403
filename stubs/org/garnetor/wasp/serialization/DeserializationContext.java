/*
 * Stand-in for the Ixretia Server host: the state of one deserialization; the in-process wire keeps none.
 */
package org.garnetor.wasp.serialization;

public class DeserializationContext {
}
