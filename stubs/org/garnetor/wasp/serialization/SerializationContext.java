/*
 * Stand-in for the Ixretia Server host: the state of one serialization; the in-process wire keeps none.
 */
package org.garnetor.wasp.serialization;

public class SerializationContext {
}
