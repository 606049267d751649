// Stand-in for the game's RandomSource: a seedable random number source.
package net.minecraft.util;

import java.util.Random;

/**
 * Declares only four of the methods the game's interface has.
 */
public interface RandomSource {
    double nextDouble();

    float nextFloat();

    int nextInt(int bound);

    void setSeed(long seed);

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random azar = new Random(seed);
        return new RandomSource() {
            public double nextDouble() { return azar.nextDouble(); }
            public float nextFloat() { return azar.nextFloat(); }
            public int nextInt(int bound) { return azar.nextInt(bound); }
            public void setSeed(long semilla) { azar.setSeed(semilla); }
        };
    }
}
