// Stand-in for the Ring CLI 0.11, which no registry serves: it only prints
// the name of the class loader that loaded it and the arguments it got.
package com._1c.ring.cli;

import java.util.Arrays;

public final class Ring {
    public static void main(String[] args) {
        System.out.println(Ring.class.getClassLoader().getName() + " " + Arrays.toString(args));
    }
}
