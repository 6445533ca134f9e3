package com.bramevia.tea.models;

/**
 * Attendance list entry. The attendance screens declare lists of it but read nothing from it.
 */
public class BabyKq {
}
