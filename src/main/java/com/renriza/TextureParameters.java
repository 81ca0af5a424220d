/*
 * Per-asset settings for TextureLoader; the defaults give nearest filtering for minification and
 * magnification and clamp-to-edge wrapping on both axes.
 */
package com.renriza;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.TextureData;

/** Parameters for {@link TextureLoader}; only the filter and wrap settings are applied. **/
public final class TextureParameters extends AssetLoaderParameters<Texture> {

    public Format format = null;

    public boolean useMipMaps = false;

    public Texture texture = null;

    public TextureData textureData = null;

    /**
     * Nearest sampling keeps texel edges hard when scaled; the loader applies these only when a
     * parameter object is given.
     */
    public TextureFilter minFilter = TextureFilter.Nearest;

    public TextureFilter magFilter = TextureFilter.Nearest;

    public TextureWrap uWrap = TextureWrap.ClampToEdge;

    public TextureWrap vWrap = TextureWrap.ClampToEdge;

}
