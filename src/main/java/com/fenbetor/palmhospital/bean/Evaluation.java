/*
 * Declares no fields or methods; it carries only its Serializable type.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

public class Evaluation implements Serializable {
}
