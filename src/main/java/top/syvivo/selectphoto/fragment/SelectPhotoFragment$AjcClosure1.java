package top.syvivo.selectphoto.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds with the album action using the state packed in k(): state[0] is the fragment, state[1]
 * the join point.
 */
public class SelectPhotoFragment$AjcClosure1
extends AroundClosure
{
  public SelectPhotoFragment$AjcClosure1(Object[] arguments)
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
