/*
 * Stand-in for the Ixretia Server host: the deserialization of deeper objects; the in-process wire keeps none.
 */
package org.garnetor.wasp.serialization;

public class DeserializationChain {
}
