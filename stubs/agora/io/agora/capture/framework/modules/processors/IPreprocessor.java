/* Stand-in for Agora's camera capture module: a frame preprocessor (beauty); frames are never
 * captured here, so it is only handed on. */
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
}
