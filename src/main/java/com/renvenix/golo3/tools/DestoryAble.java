package com.renvenix.golo3.tools;

/**
 * Something that drops what it holds; Singlton.release() calls it on every instance it kept.
 */
public interface DestoryAble {
	void destory();
}
