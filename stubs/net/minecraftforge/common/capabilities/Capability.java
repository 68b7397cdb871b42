// Stand-in for Forge 47's capability, not the real Forge: a key for what an object can serve.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
