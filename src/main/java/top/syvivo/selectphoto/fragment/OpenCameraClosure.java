package top.syvivo.selectphoto.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds with the camera action using the state packed in openCamera(): state[0] is the fragment,
 * state[1] the join point.
 */
public class OpenCameraClosure
extends AroundClosure
{
  public OpenCameraClosure(Object[] arguments)
  {
    super(arguments);
  }
  
  @Override
  public Object run(Object[] arguments)
  {
    Object[] state = this.state;
    SelectPhotoFragment.prepareCameraUri((SelectPhotoFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
