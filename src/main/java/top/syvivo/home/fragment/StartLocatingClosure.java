package top.syvivo.home.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds with locating using the state packed in startLocating(): state[0] is the fragment,
 * state[1] the join point.
 */
public class StartLocatingClosure
extends AroundClosure
{
  public StartLocatingClosure(Object[] arguments)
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
