package top.syvivo.home.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds with locating using the state packed in startLocating(): state[0] is the fragment,
 * state[1] the join point.
 */
public class HomeFragment$AjcClosure1
extends AroundClosure
{
  public HomeFragment$AjcClosure1(Object[] arguments)
  {
    super(arguments);
  }

  @Override
  public Object run(Object[] arguments)
  {
    Object[] state = this.state;
    HomeFragment.startLocatingBody((HomeFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
