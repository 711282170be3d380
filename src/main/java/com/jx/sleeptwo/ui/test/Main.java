/*
 * Reads test cases from standard input until no integer remains, each being a count n followed by
 * n heights. For every position it counts the successive strictly lower minima met scanning left
 * and scanning right, and prints those two counts for each position. It then prints n minus the
 * smallest combined count.
 */
package com.jx.sleeptwo.ui.test;

import java.util.ArrayList;
import java.util.Scanner;

public class Main {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        while (scanner.hasNextInt()) {
            ArrayList<Integer> heights = new ArrayList<>();
            ArrayList<Integer> upNum = new ArrayList<>();
            ArrayList<Integer> downNum = new ArrayList<>();

            int n = scanner.nextInt();
            for (int i = 0; i < n; i++) {
                heights.add(scanner.nextInt());
                upNum.add(1);
                downNum.add(1);
            }
            // Each i starts at 1 and gains 1 for every new strictly smaller minimum met scanning
            // left. For heights = 3 1 2 this gives 1 1 2, since the 2 sees 1 but not 3.
            for (int i = 0; i < n; i++) {
                int min = heights.get(i);
                for (int j = i - 1; j >= 0; j--) {
                    if (heights.get(j) < min) {
                        min = heights.get(j);
                        upNum.set(i, upNum.get(i) + 1);
                    }
                }
            }
            // This mirrors the loop above but scans right, so for heights 3 1 2 it gives 2 1 1.
            for (int i = n - 1; i >= 0; i--) {
                int min = heights.get(i);
                for (int j = i + 1; j < n; j++) {
                    if (heights.get(j) < min) {
                        min = heights.get(j);
                        downNum.set(i, downNum.get(i) + 1);
                    }
                }
            }
            for (int i = 0; i < n; i++) {
                System.out.println(upNum.get(i) + " " + downNum.get(i));
                // The pair is printed before upNum is overwritten with up plus down minus one,
                // which counts the position itself once. For 3 1 2 this gives 2 1 2; the minimum
                // is 1 and the case prints 3 - 1 = 2.
                upNum.set(i, upNum.get(i) + downNum.get(i) - 1);
            }
            int last = 2147483646;
            for (int i = 0; i < n; i++) {
                if (last > upNum.get(i))
                    last = upNum.get(i);
            }
            System.out.println(n - last);
        }
        scanner.close();
    }

}
