/*
 * Holds constant identifier strings Ach_1 to Ach_41, one more identifier in Lb_1, and an integer
 * point value for each Ach entry. Each Ach_N_point pairs with Ach_N by its numeric suffix. The
 * class has only static constants and no behaviour.
 */
package gamelogic.cowcatch;

/**
 * All members are public static final, so the int values are compile-time constants that Java
 * copies into the classes using them; after changing one, those classes must be recompiled to see
 * it.
 */
public class COWCATCHClippedData {
	/**
	 * Ach_1 to Ach_41 run without gaps and match the 41 _point constants below one to one.
	 */
	public static final String Ach_1 =  "CgkI38-6zLIIEAIQAQ";
	public static final String Ach_2 =  "CgkI38-6zLIIEAIQAA";
	public static final String Ach_3 =  "CgkI38-6zLIIEAIQAw";
	public static final String Ach_4 =  "CgkI38-6zLIIEAIQAg";
	public static final String Ach_5 =  "CgkI38-6zLIIEAIQBA";
	public static final String Ach_6 =  "CgkI38-6zLIIEAIQBQ";
	public static final String Ach_7 =  "CgkI38-6zLIIEAIQEQ";
	public static final String Ach_8 =  "CgkI38-6zLIIEAIQDg";
	public static final String Ach_9 =  "CgkI38-6zLIIEAIQBg";
	public static final String Ach_10 =  "CgkI38-6zLIIEAIQBw";
	public static final String Ach_11 =  "CgkI38-6zLIIEAIQCA";
	public static final String Ach_12 =  "CgkI38-6zLIIEAIQCQ";
	public static final String Ach_13 =  "CgkI38-6zLIIEAIQCg";
	public static final String Ach_14 =  "CgkI38-6zLIIEAIQCw";
	public static final String Ach_15 =  "CgkI38-6zLIIEAIQDA";
	public static final String Ach_16 =  "CgkI38-6zLIIEAIQDQ";
	public static final String Ach_17 =  "CgkI38-6zLIIEAIQEA";
	public static final String Ach_18 =  "CgkI38-6zLIIEAIQDw";
	public static final String Ach_19 =  "CgkI38-6zLIIEAIQEg";
	public static final String Ach_20 =  "CgkI38-6zLIIEAIQEw";
	public static final String Ach_21 =  "CgkI38-6zLIIEAIQFw";
	public static final String Ach_22 =  "CgkI38-6zLIIEAIQGA";
	public static final String Ach_23 =  "CgkI38-6zLIIEAIQGQ";
	public static final String Ach_24 =  "CgkI38-6zLIIEAIQGg";
	public static final String Ach_25 =  "CgkI38-6zLIIEAIQGw";
	public static final String Ach_26 =  "CgkI38-6zLIIEAIQHA";
	public static final String Ach_27 =  "CgkI38-6zLIIEAIQHQ";
	public static final String Ach_28 =  "CgkI38-6zLIIEAIQHg";
	public static final String Ach_29 =  "CgkI38-6zLIIEAIQIA";
	public static final String Ach_30 =  "CgkI38-6zLIIEAIQIQ";
	public static final String Ach_31 =  "CgkI38-6zLIIEAIQIg";
	public static final String Ach_32 =  "CgkI38-6zLIIEAIQIw";
	public static final String Ach_33 =  "CgkI38-6zLIIEAIQJA";
	public static final String Ach_34 =  "CgkI38-6zLIIEAIQJQ";
	public static final String Ach_35 =  "CgkI38-6zLIIEAIQJg";
	public static final String Ach_36 =  "CgkI38-6zLIIEAIQJw";
	public static final String Ach_37 =  "CgkI38-6zLIIEAIQKA";
	public static final String Ach_38 =  "CgkI38-6zLIIEAIQKQ";
	public static final String Ach_39 =  "CgkI38-6zLIIEAIQKw";
	public static final String Ach_40 =  "CgkI38-6zLIIEAIQLA";
	public static final String Ach_41 =  "CgkI38-6zLIIEAIQLQ";
	
	/**
	 * Lb_1 has no matching _point constant and sits outside the numbered Ach series.
	 */
	public static final String Lb_1 =  "CgkI38-6zLIIEAIQFA";
		
	/**
	 * Point values add up to 500 across all 41 entries. The first five climb by 5 from 5 to 25,
	 * and 25 appears nowhere else; every other value is 5, 10, 15 or 20.
	 */
	public static final int Ach_1_point = 5;
	public static final int Ach_2_point = 10;
	public static final int Ach_3_point = 15;
	public static final int Ach_4_point = 20;
	public static final int Ach_5_point = 25;
	public static final int Ach_6_point = 5;
	public static final int Ach_7_point = 10;
	public static final int Ach_8_point = 15;
	public static final int Ach_9_point = 5;
	
	/**
	 * Ach_10 to Ach_13 are 5 each. From Ach_18 onward, apart from the run of 5s at Ach_21 to
	 * Ach_23, values come in repeating triples of 10, 15 and 20.
	 */
	public static final int Ach_10_point = 5;
	public static final int Ach_11_point = 5;
	public static final int Ach_12_point = 5;
	public static final int Ach_13_point = 5;
	public static final int Ach_14_point = 10;
	public static final int Ach_15_point = 5;
	public static final int Ach_16_point = 10;
	public static final int Ach_17_point = 15;
	public static final int Ach_18_point = 10;
	public static final int Ach_19_point = 15;
	public static final int Ach_20_point = 20;
	/**
	 * These three 5s interrupt the 10, 15, 20 triples on either side of them.
	 */
	public static final int Ach_21_point = 5;
	public static final int Ach_22_point = 5;
	public static final int Ach_23_point = 5;
	public static final int Ach_24_point = 10;
	public static final int Ach_25_point = 15;
	public static final int Ach_26_point = 20;
	public static final int Ach_27_point = 10;
	public static final int Ach_28_point = 15;
	public static final int Ach_29_point = 20;
	public static final int Ach_30_point = 10;
	public static final int Ach_31_point = 15;
	public static final int Ach_32_point = 20;
	public static final int Ach_33_point = 10;
	public static final int Ach_34_point = 15;
	public static final int Ach_35_point = 20;
	public static final int Ach_36_point = 10;
	public static final int Ach_37_point = 15;
	public static final int Ach_38_point = 20;
	public static final int Ach_39_point = 10;
	public static final int Ach_40_point = 15;
	public static final int Ach_41_point = 20;
}
