package top.syvivo.selectphoto.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds with the album action using the state packed in openAlbum(): state[0] is the fragment, state[1]
 * the join point.
 */
public class OpenAlbumClosure
extends AroundClosure
{
  public OpenAlbumClosure(Object[] arguments)
  {
    super(arguments);
  }
  
  @Override
  public Object run(Object[] arguments)
  {
    Object[] state = this.state;
    SelectPhotoFragment.startAlbum((SelectPhotoFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
