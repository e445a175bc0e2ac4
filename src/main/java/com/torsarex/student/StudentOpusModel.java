/*
 * Empty model type, used as StudentItemOpusBinding's bindable studentOpus value.
 */
package com.torsarex.student;

public class StudentOpusModel {

}
