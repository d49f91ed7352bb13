/*
 * Memberless placeholder type; instances carry no state.
 */
package ru.pelraro.notify.core.utils;

public class EmptyResult {}
