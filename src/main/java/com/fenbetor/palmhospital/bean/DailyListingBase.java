/*
 * Declares no members; DailyListingMenZhen and DailyListingSMMenZhen extend it as their common
 * supertype.
 */
package com.fenbetor.palmhospital.bean;

public class DailyListingBase {
}
