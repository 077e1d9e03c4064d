/*
 * Runs reference_code_generator's main with System.out redirected into a buffer. It checks that
 * main prints one line: the prefix, then three dash-separated blocks of 5, 6 and 7 uppercase
 * letters or digits.
 */
package com.example.capitafy;

import static org.junit.Assert.assertTrue;

import com.example.capitafy.non_layout_functions.reference_code_generator;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ReferenceCodeTest {

    @Test
    public void mainPrintsAReferenceCodeOfThreeBlocks() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            reference_code_generator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().matches("Generated Reference Code: [A-Z0-9]{5}-[A-Z0-9]{6}-[A-Z0-9]{7}\\R"));
    }
}
