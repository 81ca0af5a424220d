/*
 * Asset-manager loader for textures stored masked on disk. loadAsync reads and unmasks the file
 * into a Pixmap off the GL thread and parks it as FileTextureData in one shared TextureHolder;
 * loadSync then uploads it into a Texture on the GL thread and applies filter and wrap from
 * TextureParameters. The holder belongs to the loader instance, so each loadAsync must be followed
 * by its own loadSync before the next file starts.
 */
package com.renriza;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public final class TextureLoader extends AsynchronousAssetLoader<Texture, TextureParameters> {

    private TextureHolder parameterHolder = new TextureHolder();

    public TextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameters parameter) {
        // Both branches clear texture, so loadSync always builds a new Texture; the parameter's
        // own texture field is not consulted.
        parameterHolder.texture = null;

        if (parameter != null) {
            parameterHolder.texture = null;
        }

        Pixmap pixmap = loadPixmap(file);
        // A null format keeps the pixmap's own format and mipmaps stay off, whatever
        // TextureParameters holds.
        parameterHolder.textureData = new FileTextureData(file, pixmap, null, false);
    }

    @Override
    public final Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameters parameter) {
        if (parameterHolder == null) return null;

        Texture texture = parameterHolder.texture;

        if (texture != null) {
            // Reloading into an existing texture happens only if holder.texture is set, which the
            // shown loadAsync never does.
            texture.load(parameterHolder.textureData);
        } else {
            texture = new Texture(parameterHolder.textureData);
        }

        // note, if parameters is null, we stay with Texture defaults
        if (parameter != null) {
            // Filter and wrap are applied only when a parameter object was passed with the load
            // request.
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.uWrap, parameter.vWrap);
        }

        return texture;
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameters parameter) {
        // No other assets must load first.
        return null;
    }

    // image files are stored XOR-masked with the key's hash code
    private static Pixmap loadPixmap(FileHandle file) {
        String hm = "KEY_PART_1" + "KEY_PART_2";
        Gdx2DPixmap pixmap;

        try {
            byte[] data = file.readBytes();

            for (int i = 0; i < data.length; i++) {
                // The compound XOR narrows the hash code to a byte, so only its lowest 8 bits
                // matter; applying the same step again restores the original bytes.
                data[i] ^= hm.hashCode();
            }

            // Decodes the unmasked bytes from offset 0 over the whole array, with requested format
            // 0.
            pixmap = new Gdx2DPixmap(data, 0, data.length, 0);
        } catch (Exception e) {
            // Any read or decode failure becomes a GdxRuntimeException naming the file.
            throw new GdxRuntimeException("Couldn't load file: " + file, e);
        }

        return new Pixmap(pixmap);
    }

}
