/*
 * Declares an empty final class that has no fields or methods.
 */
package com.fenleren.arcmenu;

public final class MenuItem {

}
