/*
 * Exposes the reference code generator through one static call, with no state and no input of its
 * own.
 */
package com.example.capitafy;

import com.example.capitafy.non_layout_functions.reference_code_generator;

public class Login_Page {

    // A new code in the reference code format, logged by the affiliate center.
    public static String generateCode() {
        return reference_code_generator.generateReferenceCode();
    }
}
