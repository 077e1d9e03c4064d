/*
 * Produces random dash-separated codes of uppercase letters and digits; main prints one sample.
 */
package com.example.capitafy.non_layout_functions;

import java.security.SecureRandom;
import java.util.Random;

public class reference_code_generator {

    // Builds a reference code of three random blocks (5, 6 and 7 characters) joined by dashes
    public static String generateReferenceCode() {
        // The result is always 20 characters: 5, 6 and 7 drawn characters plus two dashes.
        return generateBlock(5).toUpperCase() + "-" + generateBlock(6).toUpperCase() + "-" + generateBlock(7).toUpperCase();
    }

    private static String generateBlock(int length) {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // A new SecureRandom is created on every call, so each code uses three instances.
        Random random = new SecureRandom();
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(36) gives an index from 0 to 35, so each of the 36 characters is equally
            // likely.
            block.append(characters.charAt(random.nextInt(characters.length())));
        }
        return block.toString();
    }

    // Prints a sample reference code
    public static void main(String[] args) {
        String refCode = generateReferenceCode();
        System.out.println("Generated Reference Code: " + refCode);
    }
}
