// Stand-in for DataFixerUpper's Codec; with no saves, it has no members.
package com.mojang.serialization;

public interface Codec<A> {}
