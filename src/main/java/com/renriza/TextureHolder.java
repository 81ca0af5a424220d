/*
 * Scratch slot that TextureLoader fills in loadAsync and reads back in loadSync.
 */
package com.renriza;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class TextureHolder {

    TextureData textureData;
    Texture texture;

}
