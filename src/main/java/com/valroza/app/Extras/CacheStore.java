package com.valroza.app.Extras;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.HashMap;

/**
 * Singleton image cache. A hidden .cache file holds the on-disk index (address to file name), and
 * decoded bitmaps are also kept in memory. The index is read only once, when the instance is
 * built.
 */
public class CacheStore {
    private static CacheStore INSTANCE = null;
    private static final String CACHE_FILENAME=".cache"; //It's hidden
    private static final String cacheDir="/Android/data/img.com.expert11/cache/";

    public static int FETCH_CACHE=600;
    //This cache system will store the cache's index and content location in devices storage
    private HashMap<String, String> cacheMap=new HashMap<String,String>();

    //We also keep the Bitmap objects in memory
    private HashMap<String,Bitmap> bitmapMap=new HashMap<String,Bitmap>();

    @SuppressWarnings("unchecked")
    private CacheStore(){ //The cache index is loaded when the instance is created for the first time
        //Get the cache file if it exists
        File sd = new File(Environment.getExternalStorageDirectory().toString(), cacheDir);
        File cache_file=null;
        // With no cache directory there is nothing to load, so cleanCacheStart creates the
        // directory and leaves the index empty.
        if(!sd.exists()){
            Log.i("CACHE","Directory doesn't exist");
            cleanCacheStart();
            return;
        }
        // StreamCorruptedException and FileNotFoundException are subclasses of IOException, so
        // they must be caught before it. Every failure ends with an empty index.
        try{
            cache_file=new File(sd.toString(), CACHE_FILENAME);
            //Create the stream to read from cache

            ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(new FileInputStream(cache_file))){
                // Only HashMap and String may be deserialized. Anything else throws
                // InvalidClassException, which is an IOException, so it lands in the I/O branch
                // and the cache starts empty.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    //The cache index only ever holds a HashMap of Strings
                    String name = desc.getName();
                    if(!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)){
                        throw new InvalidClassException(name, "Unexpected class in cache index");
                    }
                    return super.resolveClass(desc);
                }
            };
            cacheMap=(HashMap<String, String>)input.readObject();
            input.close();
        }
        catch(StreamCorruptedException e){
            Log.i("CACHE","Corrupted stream");
            cleanCacheStart(); //Clean cache
        }
        catch(FileNotFoundException e){
            Log.i("CACHE","File not found");
            cleanCacheStart(); //Clean cache
        }
        catch(IOException e){
            Log.i("CACHE","Input/Output error");
            cleanCacheStart(); //Clean cache
        }
        catch(ClassNotFoundException e){
            Log.i("CACHE","Class not found");
            cleanCacheStart(); //Clean cache
        }
    }

    private void cleanCacheStart(){ //Cleans the cache and creates an empty one
        cacheMap=new HashMap<String,String>(); //Empty map

        File sd = new File(Environment.getExternalStorageDirectory().toString(), cacheDir);
        File nomedia=null;
        sd.mkdirs();
        nomedia=new File(sd.toString(), ".nomedia"); //This file keeps the media scanner out of this folder
        try {
            nomedia.createNewFile();
            Log.i("CACHE","Cache created");
        } catch (IOException e) {
            Log.i("CACHE","Couldn't create .nomedia file");
            e.printStackTrace();
        }
    }

    private static synchronized void createInstance(){
        // Checked again under the lock, so two callers that both saw null in getInstance still
        // build only one store.
        if(INSTANCE==null){
            INSTANCE=new CacheStore();
        }
    }

    public static CacheStore getInstance(){
        if(INSTANCE==null){
            createInstance();
        }
        return INSTANCE;
    }

    public void saveCacheFile(String address, Bitmap img){
        File sd = new File(Environment.getExternalStorageDirectory().toString(), cacheDir);
        File cache_file=null;
        String code=address.replace("http","");
        code=code.replaceAll("/","_");
        //The name of the fetched file is the online address without "http" and with an underscore for each slash ('/')
        cache_file=new File(sd.toString(), code);
        try {
            FileOutputStream output = new FileOutputStream(cache_file);
            // PNG is lossless, so the quality value 50 has no effect.
            img.compress(Bitmap.CompressFormat.PNG, 50, output); //Writes the bitmap as PNG
            output.flush();

            output.close();
            // The index entry is added only after the image file was written and closed without an
            // exception.
            cacheMap.put(address, code);
            Log.i("CACHE","Saved file "+address+" (which is now "+cache_file.toString()+") correctly");

            //At this point, we also saved it in our 'bitmapMap'
            bitmapMap.put(address, img);

            //Updating the cache file
            ObjectOutputStream obj_output=new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(new File(sd.toString(), CACHE_FILENAME))));
            // The whole index is rewritten after every save. If this write throws, the new entry
            // exists only in memory.
            obj_output.writeObject(cacheMap);
            obj_output.close();
        }
        catch (FileNotFoundException e) {
            Log.i("CACHE","Error: File "+address+" was not found!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("CACHE","Error: File could not be stuffed!");
            e.printStackTrace();
        }
    }

    //Method that returns bitmap if in cache and null if not
    public Bitmap getCacheFile(String address){
        // Memory is checked first, so each address is decoded from disk at most once while this
        // instance lives.
        if(bitmapMap.containsKey(address)){
            return bitmapMap.get(address);
        }
        if(!cacheMap.containsKey(address)){
            return null;
        }
        String code=cacheMap.get(address).toString();
        File sd = new File(Environment.getExternalStorageDirectory().toString(), cacheDir);
        File cache_file;

        cache_file=new File(sd.toString(), code);
        // If the index names a file that is gone, this returns null and the index entry is kept.
        if(cache_file.exists()){
            //At this point, the program found a stored file in the local cache
            Log.i("CACHE","File "+address+" has been found in the Cache");
            Bitmap img=BitmapFactory.decodeFile(cache_file.toString());
            bitmapMap.put(address, img);
            return img;
        }
        return null;
    }
}
