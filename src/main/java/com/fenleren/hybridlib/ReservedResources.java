package com.fenleren.hybridlib;

/**
 * Final class with no members, holding no ids or behaviour.
 */
public final class ReservedResources {
}
