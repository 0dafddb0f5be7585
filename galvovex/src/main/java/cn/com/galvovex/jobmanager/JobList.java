/*
 * Keeps a list of print jobs in a LinkedList and, alongside it, a count of jobs for each of eight
 * status codes, 0 to 7, read from BaseSimpleJob.getJobStatus. Each List mutator forwards to the
 * backing list and then adjusts the counters through elementInsert or elementRemoved, or rebuilds
 * them all with refreshStatus when the affected elements are not known one by one. getFirstIndex
 * and getLastIndex turn the counters into index ranges. Those ranges hold only while the list is
 * kept grouped by status in code order, and nothing here sorts it.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.utilities.BaseSimpleJob;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class JobList implements List
{
	/**
	 * Backing store. The iterators, list iterators and sub-lists handed out below are views of it,
	 * so changes made through them are not counted until refreshStatus runs.
	 */
	private LinkedList dataList = null;

	/**
	 * One counter per status code: 0 feeds nProcessing, 1 nWaiting, 2 nHolding, 3 nFinish, 4
	 * nLock, 5 nOverSize, 6 nAbort and 7 nError, matching the switch cases below.
	 */
	private int nProcessing = 0;
	private int nWaiting = 0;
	private int nHolding = 0;
	private int nFinish = 0;
	private int nLock = 0;
	private int nOverSize = 0;
	private int nAbort = 0;
	private int nError = 0;

	public JobList()
	{
		dataList = new LinkedList();
		initList();
	}

	public int getProcessingJobNumber()
	{
		return nProcessing;
	}

	public int getWaitingJobNumber()
	{
		return nWaiting;
	}

	public int getHoldingJobNumber()
	{
		return nHolding;
	}

	public int getLockedJodNumber()
	{
		return nLock;
	}

	public int getOverSizeJobNumber()
	{
		return nOverSize;
	}

	public int getAbortJobNumber()
	{
		return nAbort;
	}

	public int getErrorJobNumber()
	{
		return nError;
	}

	public int getFinishedJobNumber()
	{
		return nFinish;
	}

	/**
	 * Maps a status code to its counter; a code outside 0 to 7 yields 0.
	 */
	public int getJobNumber(int status)
	{
		int number = 0;
		switch (status)
		{
		case 0:
			number = getProcessingJobNumber();
			break;
		case 1:
			number = getWaitingJobNumber();
			break;
		case 2:
			number = getHoldingJobNumber();
			break;
		case 3:
			number = getFinishedJobNumber();
			break;
		case 4:
			number = getLockedJodNumber();
			break;
		case 5:
			number = getOverSizeJobNumber();
			break;
		case 6:
			number = getAbortJobNumber();
			break;
		case 7:
			number = getErrorJobNumber();
			break;
		};
		return number;
	}

	/**
	 * Inclusive start of a status block. Codes 0 to 4 sum the counters before them from the front,
	 * while codes 5 to 7 subtract the later counters from size(). With 2 processing, 3 waiting, 1
	 * holding, 4 finished, 1 locked, 1 over-size, 0 aborted and 1 error (size 13), status 4 starts
	 * at 10 and status 7 at 12. Unknown codes give 0.
	 */
	public int getFirstIndex(int status)
	{
		int index = 0;
		switch (status)
		{
		case 0:
			index = 0;
			break;
		case 1:
			index = nProcessing;
			break;
		case 2:
			index = nProcessing + nWaiting;
			break;
		case 3:
			index = nProcessing + nWaiting + nHolding;
			break;
		case 4:
			index = nProcessing + nWaiting + nHolding + nFinish;
			break;
		case 5:
			index = dataList.size() - nError - nAbort - nOverSize;
			break;
		case 6:
			index = dataList.size() - nError - nAbort;
			break;
		case 7:
			index = dataList.size() - nError;
			break;
		};
		return index;
	}

	/**
	 * Exclusive end of a status block, equal to the next status's first index. In the example
	 * above, status 4 ends at 11 and status 7 at 13, so last minus first is that status's count.
	 */
	public int getLastIndex(int status)
	{
		int index = 0;
		switch (status)
		{
		case 0:
			index = nProcessing;
			break;
		case 1:
			index = nProcessing + nWaiting;
			break;
		case 2:
			index = nProcessing + nWaiting + nHolding;
			break;
		case 3:
			index = nProcessing + nWaiting + nHolding + nFinish;
			break;
		case 4:
			index = dataList.size() - nError - nAbort - nOverSize;
			break;
		case 5:
			index = dataList.size() - nError - nAbort;
			break;
		case 6:
			index = dataList.size() - nError;
			break;
		case 7:
			index = dataList.size();
			break;
		};
		return index;
	}

	public void addFirst(Object obj)
	{
		dataList.addFirst(obj);
		elementInsert(obj);
	}

	public void addLast(Object obj)
	{
		dataList.addLast(obj);
		elementInsert(obj);
	}

	/**
	 * LinkedList.removeFirst throws NoSuchElementException on an empty list; the null check only
	 * skips uncounting when the removed element is null.
	 */
	public Object removeFirst()
	{
		Object obj = dataList.removeFirst();
		if (obj != null)
		{
			elementRemoved(obj);
		}
		return obj;
	}

	public Object removeLast()
	{
		Object obj = dataList.removeLast();
		if (obj != null)
		{
			elementRemoved(obj);
		}
		return obj;
	}

	/**
	 * The element is cast to BaseSimpleJob only after it is already in the list, so a non-job
	 * element throws ClassCastException yet stays stored.
	 */
	public void add(int index, Object element)
	{
		dataList.add(index, element);
		elementInsert(element);
	}

	public boolean add(Object o)
	{
		boolean bRet = dataList.add(o);
		if (bRet)
		{
			elementInsert(o);
		}
		return bRet;
	}

	/**
	 * Counts each element of c after a successful add; when nothing was added, the counters are
	 * rebuilt from the list instead.
	 */
	public boolean addAll(Collection c)
	{
		boolean bRet = dataList.addAll(c);
		if (bRet)
		{
			Iterator it = c.iterator();
			while (it.hasNext())
			{
				Object obj = it.next();
				elementInsert(obj);
			}
		}
		else
		{
			refreshStatus();
		}
		return bRet;
	}

	public boolean addAll(int index, Collection c)
	{
		boolean bRet = dataList.addAll(index, c);
		if (bRet)
		{
			Iterator it = c.iterator();
			while (it.hasNext())
			{
				Object obj = it.next();
				elementInsert(obj);
			}
		}
		else
		{
			refreshStatus();
		}
		return bRet;
	}

	public void clear()
	{
		dataList.clear();
		initList();
	}

	public boolean contains(Object o)
	{
		return dataList.contains(o);
	}

	public boolean containsAll(Collection c)
	{
		return dataList.containsAll(c);
	}

	public boolean equals(Object o)
	{
		boolean bRet = true;
		if (o instanceof JobList)
		{
			JobList list = (JobList) o;
			bRet = dataList.equals(list.dataList);
		}
		else
		{
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Returns null for an out-of-range index instead of throwing as LinkedList.get does.
	 */
	public Object get(int index)
	{
		Object obj = null;
		if (index >= 0 && index < size())
		{
			obj = dataList.get(index);
		}
		return obj;
	}

	/**
	 * Folds the list hash with the eight counters using the usual multiply-by-31 step.
	 */
	public int hashCode()
	{
		int result;
		result = dataList.hashCode();
		result = 31 * result + nAbort;
		result = 31 * result + nError;
		result = 31 * result + nFinish;
		result = 31 * result + nHolding;
		result = 31 * result + nLock;
		result = 31 * result + nOverSize;
		result = 31 * result + nProcessing;
		result = 31 * result + nWaiting;
		return result;
	}

	public int indexOf(Object o)
	{
		return dataList.indexOf(o);
	}

	public boolean isEmpty()
	{
		return dataList.isEmpty();
	}

	public Iterator iterator()
	{
		return dataList.iterator();
	}

	public int lastIndexOf(Object o)
	{
		return dataList.lastIndexOf(o);
	}

	public ListIterator listIterator()
	{
		return dataList.listIterator();
	}

	public ListIterator listIterator(int index)
	{
		return dataList.listIterator(index);
	}

	public Object remove(int index)
	{
		Object obj = dataList.remove(index);
		if (obj != null)
		{
			elementRemoved(obj);
		}
		return obj;
	}

	/**
	 * Removes only the first equal element, so a duplicated job is uncounted once.
	 */
	public boolean remove(Object o)
	{
		boolean bRet = dataList.remove(o);
		if (bRet)
		{
			elementRemoved(o);
		}
		return bRet;
	}

	public boolean removeAll(Collection c)
	{
		boolean bRet = dataList.removeAll(c);
		// recount from the list itself, since c may hold jobs not in it
		refreshStatus();
		return bRet;
	}

	public boolean retainAll(Collection c)
	{
		boolean bRet = dataList.retainAll(c);
		// recount from the list itself, since c may hold jobs not in it
		refreshStatus();
		return bRet;
	}

	/**
	 * Counts the new element and uncounts the replaced one; the counters are left alone when the
	 * replaced slot held null.
	 */
	public Object set(int index, Object element)
	{
		Object obj = dataList.set(index, element);
		if (obj != null)
		{
			elementInsert(element);
			elementRemoved(obj);
		}
		return obj;
	}

	public int size()
	{
		return dataList.size();
	}

	public List subList(int fromIndex, int toIndex)
	{
		return dataList.subList(fromIndex, toIndex);
	}

	public Object[] toArray()
	{
		return dataList.toArray();
	}

	public Object[] toArray(Object[] a)
	{
		return dataList.toArray(a);
	}

	/**
	 * Zeroes all counters and recounts every job from its current status. Call it after jobs
	 * change status while in the list, since the counters otherwise keep the status each job had
	 * when inserted.
	 */
	public void refreshStatus()
	{
		initList();
		int size = dataList.size();
		for (int i = 0; i < size; i++)
		{
			Object obj = dataList.get(i);
			elementInsert(obj);
		}
	}

	private void initList()
	{
		nProcessing = 0;
		nWaiting = 0;
		nHolding = 0;
		nFinish = 0;
		nLock = 0;
		nOverSize = 0;
		nAbort = 0;
		nError = 0;
	}

	/**
	 * Statuses outside 0 to 7 match no case, so they are counted nowhere yet still occupy list
	 * positions.
	 */
	private void elementInsert(Object obj)
	{
		BaseSimpleJob job = (BaseSimpleJob) obj;
		int status = job.getJobStatus();
		switch (status)
		{
		case 0:
			nProcessing++;
			break;
		case 1:
			nWaiting++;
			break;
		case 2:
			nHolding++;
			break;
		case 3:
			nFinish++;
			break;
		case 4:
			nLock++;
			break;
		case 5:
			nOverSize++;
			break;
		case 6:
			nAbort++;
			break;
		case 7:
			nError++;
			break;
		};
	}

	/**
	 * Mirrors elementInsert, decrementing by the job's status at the time of removal.
	 */
	private void elementRemoved(Object obj)
	{
		BaseSimpleJob job = (BaseSimpleJob) obj;
		int status = job.getJobStatus();
		switch (status)
		{
		case 0:
			nProcessing--;
			break;
		case 1:
			nWaiting--;
			break;
		case 2:
			nHolding--;
			break;
		case 3:
			nFinish--;
			break;
		case 4:
			nLock--;
			break;
		case 5:
			nOverSize--;
			break;
		case 6:
			nAbort--;
			break;
		case 7:
			nError--;
			break;
		};
	}
}
