// Stand-in for the distributed library's lock aspect: Redis (Redisson) re-entrant locks around @Locks methods.
package com.dortavik.distributed.aspect;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;

import java.util.ArrayDeque;
import java.util.Deque;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.core.annotation.Order;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

/**
 * Takes the locks in the order they are listed, runs the method, and releases them in reverse
 * order. It runs before the transaction advice (which has the lowest precedence), so a lock is
 * held until the commit is done; not first of all, as Spring's ExposeInvocationInterceptor must
 * run before an advice that binds arguments.
 */
@Aspect
@Component
@Order(0)
public class LocksAspect {

  private final ExpressionParser parser = new SpelExpressionParser();

  private final RedissonClient redissonClient;

  public LocksAspect(RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  @Around("@annotation(locks)")
  public Object around(ProceedingJoinPoint joinPoint, Locks locks) throws Throwable {
    StandardEvaluationContext context = new StandardEvaluationContext();
    context.setVariable("args", joinPoint.getArgs());
    Deque<RLock> held = new ArrayDeque<>();
    try {
      for (Lock lock : locks.value()) {
        String key = String.valueOf(
            parser.parseExpression(lock.key(), ParserContext.TEMPLATE_EXPRESSION).getValue(context));
        RLock rLock = redissonClient.getLock(lock.ns().name() + ":" + key);
        rLock.lock();
        held.push(rLock);
      }
      return joinPoint.proceed();
    } finally {
      while (!held.isEmpty()) {
        held.pop().unlock();
      }
    }
  }
}
