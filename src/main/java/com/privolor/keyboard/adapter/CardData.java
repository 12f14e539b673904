package com.privolor.keyboard.adapter;

/**
 * Marker interface for card data items
 */
public interface CardData {

}
