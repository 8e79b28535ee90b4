/*
 * Builds a Fresco image-pipeline config with the library's defaults for the given context.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoConfigFactory {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context).build();
    }
}
