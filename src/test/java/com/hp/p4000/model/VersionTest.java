/*
 * Version takes two to four dot-separated parts and prints missing parts as 00 or 0; one part or
 * five parts throw IllegalArgumentException.
 */
package com.hp.p4000.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VersionTest {

   @Test
   public void takesTwoToFourPartsAndFillsTheMissingOnesWhenPrinted() {
      assertEquals("9.5.00.1215", new Version("9.5.00.1215").toString());
      assertEquals("9.5.00.0", new Version("9.5").toString());
      for (final String wrong : new String[] { "9", "1.2.3.4.5" }) {
         try {
            new Version(wrong);
            fail(wrong);
         } catch (final IllegalArgumentException expected) {
         }
      }
   }
}
