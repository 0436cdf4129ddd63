package com.renvenix.golo3.view.selectimg;

import com.renvenix.golo3.tools.FileTool;

/**
 * Where picked and captured pictures are kept.
 */
public class FileConstant {
    public static final String SELECT_IMG_PATH = FileTool.getImagePath() + "/select";
}
