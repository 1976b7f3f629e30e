package com.km.photomagazine.screen;

/**
 * An item of an IImageList.
 */
public interface IImage {
}
